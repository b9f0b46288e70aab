/*
 * Lists the employees who report to the logged-in user. onCreateView reads stored ids from the
 * default preferences and sets up the RecyclerView, then calls fetchEmployees, which shows a
 * progress dialog and requests GetReportEmployee with the "userid" value. A true status hands the
 * whole Employeesmain body to EmployeeUnderAdapter. A false status toasts that no employees are
 * registered, and a network failure toasts a connection message.
 */
package selvimex.git.com.Fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.EmployeeUnderAdapter;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.R;

public class StaffsUnderme extends Fragment {

    private RecyclerView rvStaffs;
    private SharedPreferences prefs;
    private List<Employee> employeeObj;
    /**
     * Read from the "role", "userid" and "office_id" preferences; each is null when its key is
     * missing.
     */
    private String userId,userRole,officeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_staffsunder, null);
        // Initialize_Components must run first so that userId and the RecyclerView are ready
        // before the request starts.
        Initialize_Components(mainView);
        fetchEmployees();



        return mainView;
    }

    private void Initialize_Components(View mainView) {

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userRole = prefs.getString("role", null);
        userId = prefs.getString("userid", null);
        officeId = prefs.getString("office_id", null);

        rvStaffs = mainView.findViewById(R.id.rvStaffs);
        // The layout manager is set up front so the adapter can be attached directly when the
        // response arrives.
        rvStaffs.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Runs once per view creation, building its own Retrofit instance and enqueuing the call so
     * the response arrives on a callback.
     */
    private void fetchEmployees() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.show();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        RetrofitInterface retroInterface = retrofit.create(RetrofitInterface.class);


        System.out.println("userId"+userId);
        Call<Employeesmain> caller = retroInterface.GetReportEmployee(userId);
        caller.enqueue(new Callback<Employeesmain>() {
            @Override
            public void onResponse(Call<Employeesmain> call, Response<Employeesmain> response) {
                System.out.println("response 1....");
                try {
                    // Dismissal may throw if the window is gone by now; the exception is swallowed
                    // so the response is still handled.
                    pd.dismiss();
                }catch (Exception e){}


                // Non-2xx responses close the dialog and show nothing; a successful body is
                // assumed non-null.
                if(response!=null && response.isSuccessful()){
                    if(response.body().getStatus()){

                        // The adapter needs an activity context, so nothing is shown if the
                        // fragment was detached during the request.
                        if(getActivity()!=null) {
                            EmployeeUnderAdapter adapter= new EmployeeUnderAdapter(response.body(),getActivity());
                            rvStaffs.setAdapter(adapter);
                        }

                    }else{

                        if(getActivity()!=null) {
                            Toast.makeText(getActivity(),"Employees Are Not Registered In This Office",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Employeesmain> call, Throwable t) {
                try {
                    pd.dismiss();
                }catch (Exception e){}
                // The toast is guarded for the same detached case.
                if(getActivity()!=null) {
                    Toast.makeText(getActivity(),"please check internet connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
