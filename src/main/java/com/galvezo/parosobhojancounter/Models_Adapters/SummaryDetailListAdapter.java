/*
 * Binds a list of SummaryDetailListModel entries into a RecyclerView, one summ_paymentdetail_list
 * row per entry showing its serial number, bill number and amount as the model's strings hold
 * them. The adapter keeps the caller's ArrayList by reference, so getItemCount and binding always
 * read that list's current contents. After the caller changes the list, the RecyclerView still has
 * to be told through a notify call before rows redraw.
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

public class SummaryDetailListAdapter extends RecyclerView.Adapter<SummaryDetailListAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<SummaryDetailListModel> mExampleList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public SummaryDetailListAdapter(Context context, ArrayList<SummaryDetailListModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params are applied while RecyclerView adds
        // the row itself; attaching here would add the view twice.
        View v = LayoutInflater.from(mContext).inflate(R.layout.summ_paymentdetail_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        // RecyclerView only asks for positions below getItemCount, so with an empty list this
        // method is never called.
        SummaryDetailListModel currentItem = mExampleList.get(position);
        String Srno = currentItem.getSno();
        String billno = currentItem.getBillno();
        String amt = currentItem.getAmount();

        holder.mSrno.setText(Srno);
        holder.mbillno.setText(billno);
        holder.mAmt.setText(amt);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public TextView mSrno, mbillno, mAmt;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused for every item later bound into it,
            // so binding needs no findViewById calls.
            mSrno = itemView.findViewById(R.id.tvsnotxt);
            mbillno = itemView.findViewById(R.id.tvbillnotxt);
            mAmt = itemView.findViewById(R.id.tvamttxt);
        }
    }
}
