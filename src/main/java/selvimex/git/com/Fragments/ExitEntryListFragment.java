/*
 * Lists the logged-in user's documents: on view creation getData requests them for the "userid"
 * stored in default shared preferences and shows the result through ExitEntrylistAdapter. The
 * progress dialog is kept in a field so either callback can close it.
 */
package selvimex.git.com.Fragments;

import android.app.ProgressDialog;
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

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Adapter.ExitEntrylistAdapter;
import selvimex.git.com.Interface.OnLoadMoreListener;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.DocumentMain;
import selvimex.git.com.R;

public class ExitEntryListFragment extends Fragment {

    private RecyclerView rvExitEntrylist;
    private ProgressDialog dialog;
    private int currentPage=0;
    private ExitEntrylistAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_exitentrylist, null);
        rvExitEntrylist = rootView.findViewById(R.id.rvExitEntrylist);
        rvExitEntrylist.setLayoutManager(new LinearLayoutManager(getActivity()));

        getData();

        return rootView;
    }

    private void getData() {

        // Clearing first leaves the list empty if the request fails or returns a false status.
        rvExitEntrylist.setAdapter(null);

        // Creating and showing the dialog inside try lets the request proceed even if the dialog
        // cannot be shown; a later dismiss on a null dialog is caught the same way.
        try {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading...");
            dialog.show();
        }catch (Exception e)
        {

        }

        // okhttp object
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://employee.staffportal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        final RetrofitInterface RI = retrofit.create(RetrofitInterface.class);

        Call<DocumentMain> call = RI.viewdoc(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userid", null));
        call.enqueue(new Callback<DocumentMain>() {
            @Override
            public void onResponse(Call<DocumentMain> call, Response<DocumentMain> response) {
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }
                // A response with no body, such as an error code, is ignored and the list stays
                // empty.
                if(response!=null && response.body()!=null) {
                    if (response.body().getStatus()) {
                        // Skips the adapter when the fragment is no longer attached, as it needs
                        // the activity.
                        if(getActivity()!=null) {
                            adapter = new ExitEntrylistAdapter(response.body(), getActivity());
                            rvExitEntrylist.setAdapter(adapter);
                            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DocumentMain> call, Throwable t) {
                // On failure the dialog closes and the user sees no message.
                try {
                    dialog.dismiss();
                }catch (Exception e)
                {

                }
            }
        });
    }
}
