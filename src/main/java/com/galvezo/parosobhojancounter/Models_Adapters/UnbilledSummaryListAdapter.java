/*
 * Lists UnbilledSummaryListModel entries in summ_unbilled_list rows showing serial number,
 * authorization name, amount and kot number. onCreateViewHolder inflates a row, and the holder
 * caches its four TextViews once. onBindViewHolder then copies the model's strings into those
 * views for each position the RecyclerView asks for. The model list is the caller's own ArrayList
 * held by reference, so getItemCount tracks it directly, and any edits by the caller need a notify
 * call before they show.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class UnbilledSummaryListAdapter extends RecyclerView.Adapter<UnbilledSummaryListAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<UnbilledSummaryListModel> mExampleList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public UnbilledSummaryListAdapter(Context context, ArrayList<UnbilledSummaryListModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params resolve, but it is not
        // attached, leaving that step to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.summ_unbilled_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

       // Values are shown as raw strings with no formatting, unlike the rupee prefix that
       // UnbilledKOTAdapter adds to its total.
       UnbilledSummaryListModel currentItem = mExampleList.get(position);
        String Srno = currentItem.getSno();
        String authorizationname = currentItem.getAuthorizationname();
        String amt = currentItem.getAmount();
        String kotno = currentItem.getKotno();

        holder.mSrno.setText(Srno);
        holder.mAuthorizationame.setText(authorizationname);
        holder.mAmt.setText(amt);
        holder.mKotno.setText(kotno);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public TextView mSrno, mAuthorizationame, mAmt, mKotno;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lookup needs its ID to exist in summ_unbilled_list; otherwise findViewById
            // returns null and the setText calls in onBindViewHolder throw.
            mSrno = itemView.findViewById(R.id.tvsnotxt);
            mAuthorizationame = itemView.findViewById(R.id.tvauthnametxt);
            mAmt = itemView.findViewById(R.id.tvamttxt);
            mKotno = itemView.findViewById(R.id.tvkotnotxt);
        }
    }
}
