/*
 * Binds product rows (serial number, name, quantity, amount) from a list owned by the caller to
 * product_add_list rows. Each row has an icon that reports taps by position to an optional
 * listener. When a row is bound, the model's key string decides whether the icon is visible.
 */
package com.galvezo.parosobhojancounter.Models_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class AddProductAdapter extends RecyclerView.Adapter<AddProductAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<AddProductModel> mExampleList;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView mproduct_id,mproduct_name,mproduct_qty,mproduct_price;
        public ImageView mproduct_key;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            mproduct_id = itemView.findViewById(R.id.tvprouductid);
            mproduct_name = itemView.findViewById(R.id.tvproductname);
            mproduct_qty = itemView.findViewById(R.id.tvproductQuantity);
            mproduct_price = itemView.findViewById(R.id.tvproductAmount);
            // The ivremove icon serves as the per-row action button whose taps go to mListener.
            mproduct_key = itemView.findViewById(R.id.ivremove);

            mproduct_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // A tap on a row that is mid-removal gives NO_POSITION and is ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public AddProductAdapter(Context context, ArrayList<AddProductModel> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.product_add_list, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        AddProductModel currentItem = mExampleList.get(position);

        int product_id = currentItem.getProductid();
        String product_name = currentItem.getProductname();
        String product_qty = currentItem.getProductqty();
        String product_price = currentItem.getProductprice();
        String product_key = currentItem.getProductkey();
        // Visibility is set on every bind because recycled holders keep the previous row's state.
        // Keys "pending" and "view", in any case, hide the icon but keep its space (INVISIBLE);
        // any other key shows it. For example, "view" first gets VISIBLE from the else branch,
        // then INVISIBLE from the check below.
        if (product_key.equalsIgnoreCase("pending")){
            holder.mproduct_key.setVisibility(View.INVISIBLE);
        }else {
            holder.mproduct_key.setVisibility(View.VISIBLE);
        }
        if (product_key.equalsIgnoreCase("view")){
            holder.mproduct_key.setVisibility(View.INVISIBLE);
        }
        // Appending an empty string turns the int into its decimal text; setText(int) would treat
        // the number as a resource ID.
        holder.mproduct_id.setText(product_id+"");
        holder.mproduct_name.setText(product_name);
        holder.mproduct_qty.setText(product_qty);
        holder.mproduct_price.setText(product_price);

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

}
