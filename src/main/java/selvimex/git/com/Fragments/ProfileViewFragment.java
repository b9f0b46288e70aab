/*
 * Loads the signed-in user's profile, using the "userid" preference, and fills the profile labels;
 * an edit icon opens EditProfileFragment. view_profile caches name, email, mobile, address and
 * photo from the first employee in the reply. The edit click copies those cached fields into the
 * next fragment's arguments, so they are only filled once a successful load has finished.
 * initialize_components must run before either of them, because both use the bound views.
 */
package selvimex.git.com.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.R;

public class ProfileViewFragment extends Fragment {


    TextView _tvname, _tvgender, _tvdesignation, _tvemail, _tvphone, _tvlocation,_tvbranch,_tvauthbranch;
    ImageView _improfileimage, _imeditprofile;
    private SharedPreferences prefs;
    /**
     * Set only by a successful profile reply; until then they are null and are passed to the edit
     * screen as null.
     */
    private String idVal,name,email,mobile,address,image,username;
    private TextView tvdob, tvjoin,tv_username;
    private LinearLayout llcontact, llother;



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        int layoutId = R.layout.fragment_profile_view_new;
        View view = inflater.inflate(layoutId, container, false);

        initialize_components(view);

        // Passes the cached profile fields to EditProfileFragment; tapping before the load
        // completes sends nulls.
        _imeditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("name",name);
                b.putString("email",email);
                b.putString("mobile",mobile);
                b.putString("address",address);
                b.putString("image",image);

                EditProfileFragment someFragment = new EditProfileFragment();
                someFragment.setArguments(b);
                // Added to the back stack, so Back returns to this profile view.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, someFragment)
                        .addToBackStack("")
                        .commit();
            }
        });

        view_profile(view);

        return view;
    }

    /**
     * Shows a progress dialog, requests the profile for the stored user id, and fills the views
     * from the first employee entry in the reply.
     */
    @SuppressLint("SimpleDateFormat")
    private void view_profile(View view) {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        idVal=prefs.getString("userid",null);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();
        Interface retroInterface = retrofit.create(Interface.class);
        Call<Employeesmain> call = retroInterface.GetProfileView(idVal);
        System.out.println(idVal + "id ......................pro");
        call.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                if (response.isSuccessful()) {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    // If the fragment detached while the request was in flight, the views are left
                    // untouched.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.body().getStatus()) {
                        // Only element 0 of the employee list is read; an empty list with a true
                        // status would throw here.
                        name= response.body().getEmployee().get(0).getName();
                        email= response.body().getEmployee().get(0).getEmail();
                        mobile= response.body().getEmployee().get(0).getMobile();
                        address= response.body().getEmployee().get(0).getAddress();
                        image= response.body().getEmployee().get(0).getPhoto();


                        _tvname.setText(response.body().getEmployee().get(0).getName());
                        // The username line shows the mobile number.
                        tv_username.setText("Username   :"+mobile);


                        // _tvgender shows the employee code and is hidden when there is none.
                        if (response.body().getEmployee().get(0).getCode() != null && !response.body().getEmployee().get(0).getCode().isEmpty()) {
                            _tvgender.setText("Code : " + response.body().getEmployee().get(0).getCode());
                            _tvgender.setVisibility(View.VISIBLE);
                        }else
                            _tvgender.setVisibility(View.GONE);

                        // _tvdesignation shows the address, and _tvlocation below shows the
                        // designation.
                        _tvdesignation.setText("Address : "+response.body().getEmployee().get(0).getAddress());
                        if (response.body().getEmployee().get(0).getEmail() != null && !response.body().getEmployee().get(0).getEmail().isEmpty()) {
                            _tvemail.setText("Email      : " + response.body().getEmployee().get(0).getEmail());
                        }
                        // The contact block is shown only when a mobile number exists, and the
                        // extra-details block only when a designation exists.
                        if (response.body().getEmployee().get(0).getMobile() != null && !response.body().getEmployee().get(0).getMobile().isEmpty()) {
                            _tvphone.setText("Mobile    : " + response.body().getEmployee().get(0).getMobile());
                            llcontact.setVisibility(View.VISIBLE);
                        }else
                            llcontact.setVisibility(View.GONE);
                        if (response.body().getEmployee().get(0).getDesignation() != null && !response.body().getEmployee().get(0).getDesignation().isEmpty()) {
                            _tvlocation.setText("Designation  : " + response.body().getEmployee().get(0).getDesignation());
                            llother.setVisibility(View.VISIBLE);
                        }else
                            llother.setVisibility(View.GONE);

                        // Date.parse reads forms such as "03/05/1990" (month/day/year), which is
                        // then formatted as "05-Mar-1990" with the month name in the default
                        // locale. A string it cannot read throws IllegalArgumentException.
                        if (response.body().getEmployee().get(0).getDob() != null && !response.body().getEmployee().get(0).getDob().isEmpty()) {
                            SimpleDateFormat dfDate = new SimpleDateFormat("dd-MMM-yyyy");
                            java.util.Date ent_date = new java.util.Date(Date.parse(response.body().getEmployee().get(0).getDob()));
                            String inTime1 = dfDate.format(ent_date);
                            tvdob.setText("Date of birth : " + inTime1);
                            tvdob.setVisibility(View.VISIBLE);
                        }else
                            tvdob.setVisibility(View.GONE);

                        if (response.body().getEmployee().get(0).getDoj() != null && !response.body().getEmployee().get(0).getDoj().isEmpty()) {
                            SimpleDateFormat dfDate1 = new SimpleDateFormat("dd-MMM-yyyy");
                            java.util.Date ent_date1 = new java.util.Date(Date.parse(response.body().getEmployee().get(0).getDoj()));
                            String inTime2 = dfDate1.format(ent_date1);
                            tvjoin.setText("Date of join   : " + inTime2);
                            tvjoin.setVisibility(View.VISIBLE);
                        }else
                            tvjoin.setVisibility(View.GONE);

                        // Picasso loads the photo asynchronously into the profile image; a null
                        // photo leaves the layout's default image.
                        if (response.body().getEmployee().get(0).getPhoto() != null) {
                            Picasso.with(getActivity()).load(response.body().getEmployee().get(0).getPhoto()).into(_improfileimage);
                        }



                    } else {

                        // With a false status the dialog is dismissed and a retry toast is shown.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        Toast.makeText(getActivity(),"Something went wrong try again",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached for HTTP replies that are not successful.
                    ServerErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<Employeesmain> call, Throwable t) {
                // The toast sits inside the try, so a detached fragment at failure time does not
                // crash.
                try {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "please check internet connection ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
    }

    public void ServerErrorDialog() {

    }



    /**
     * Binds the labels and images; it must run before view_profile and the click listener, which
     * use these fields.
     */
    private void initialize_components(View view) {
        _tvname = view.findViewById(R.id.tv_name);
        _tvgender = view.findViewById(R.id.tv_gender);
        _tvdesignation = view.findViewById(R.id.tv_designation);
        _tvemail = view.findViewById(R.id.tv_email);
        _tvphone = view.findViewById(R.id.tv_phone);
        _tvlocation = view.findViewById(R.id.tv_location);
        _improfileimage = view.findViewById(R.id.profile_image);
        _imeditprofile = view.findViewById(R.id.edit_profile);
        tvdob = view.findViewById(R.id.tv_dob);
        llother = view.findViewById(R.id.llother);
        tvjoin = view.findViewById(R.id.tv_join);
        llcontact = view.findViewById(R.id.llcontact);
        tv_username = view.findViewById(R.id.tv_username);
    }

}
