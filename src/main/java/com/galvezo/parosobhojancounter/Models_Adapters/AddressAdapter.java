/*
 * Shows saved addresses from a list owned by the caller in address_list_layout rows, each with
 * select and delete buttons. Both buttons call the same listener with the row position and an
 * action string, "select" or "delete", so one handler tells them apart. Every shown field gets a
 * fixed English label prefix set in onBindViewHolder.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<AddressModel> mExampleList;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * value is "select" or "delete", depending on which button was tapped.
         */
        void onItemClick(int position,String value);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView mName,mAdd1,mAdd2,mPostalCode,mArea,mLongitude,mLandmark;
        public TextView btselect,btdelete;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_view_name);
            mAdd1 = itemView.findViewById(R.id.tv_view_addressline1);
            mAdd2 = itemView.findViewById(R.id.tv_view_addressline2);
            mPostalCode = itemView.findViewById(R.id.tv_view_postalcode);
            mArea = itemView.findViewById(R.id.tv_view_area);
            mLandmark = itemView.findViewById(R.id.tv_view_landmark);
            btselect = itemView.findViewById(R.id.btselect);
            btdelete = itemView.findViewById(R.id.btdelete);

            btselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read when the tap happens, not stored at bind time, so
                        // it stays correct after rows above are removed.
                        int position = getAdapterPosition();
                        String value = "select";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });
            btdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        String value = "delete";
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position,value);
                        }
                    }
                }
            });
        }
    }

    public AddressAdapter(Context context, ArrayList<AddressModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.address_list_layout, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        AddressModel currentItem = mExampleList.get(position);

        String Name = currentItem.getView_name();
        String address1 = currentItem.getView_add1();
        String address2 = currentItem.getView_add2();
        String postalcode = currentItem.getView_postalcode();
        String area = currentItem.getView_area();
        String landmark = currentItem.getView_landmark();



        // Labels are joined in code by string concatenation; a null field shows as the text
        // "null", e.g. "Landmark: null".
        holder.mName.setText("Name: "+Name);
        holder.mAdd1.setText("Address Line 1: "+address1);
        holder.mAdd2.setText("Address Line 2: "+address2);
        holder.mPostalCode.setText("Postal Code: "+postalcode);
        holder.mLandmark.setText("Landmark: "+landmark);
        holder.mArea.setText("Area: "+area);


    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

}
