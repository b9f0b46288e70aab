/*
 * Shows a DocumentMain response as rows of document name and date, and also acts as a paging
 * trigger. Each bind of the final position calls the OnLoadMoreListener that setOnLoadMoreListener
 * stored. When no listener is set, nothing is requested. getItemCount and onBindViewHolder both
 * read the document list live, so the list must be non-null.
 */
package selvimex.git.com.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selvimex.git.com.Interface.OnLoadMoreListener;
import selvimex.git.com.Pojo.Document;
import selvimex.git.com.Pojo.DocumentMain;
import selvimex.git.com.R;

/**
 * The documents list: one row per document with its name and date. When the last row is shown,
 * the load-more listener (if set) is asked for the next page.
 */
public class ExitEntrylistAdapter extends RecyclerView.Adapter<ExitEntrylistAdapter.ViewHolder> {

    private final Context context;
    private final DocumentMain documentObj;
    /**
     * Null until setOnLoadMoreListener is called, and it can be replaced or set back to null at
     * any time.
     */
    private OnLoadMoreListener mListener;

    public ExitEntrylistAdapter(DocumentMain documentObj, Context context) {
        this.documentObj = documentObj;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exit_entry_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Document document = documentObj.getDocument().get(position);
        holder.text_name.setText(document.getName());
        holder.text_date.setText(document.getDate());

        // This fires on every bind of the last row, not once per page. With 20 documents, binding
        // position 19 calls onLoadMore, and scrolling that row off and back calls it again, so the
        // listener has to tolerate repeated calls.
        if (position == getItemCount() - 1 && mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return documentObj.getDocument().size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_name;
        private final TextView text_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_date = itemView.findViewById(R.id.text_date);
        }
    }
}
