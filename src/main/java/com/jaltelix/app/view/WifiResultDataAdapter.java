/*
 * Feeds a RecyclerView with Wi-Fi scan results (ResultDataWifi). It reuses the item_scan_result
 * row layout and the same bind flow as the Bluetooth list. setAdapterData replaces the list and
 * redraws all rows. onBindViewHolder passes the entry at each position to ViewHolder.setData.
 * setData hides the type icon and fills the name, MAC, RSSI text and signal icon.
 */
package com.jaltelix.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelix.app.R;
import com.jaltelix.app.model.ResultData;
import com.jaltelix.app.model.ResultDataWifi;

import java.util.ArrayList;
import java.util.List;

public class WifiResultDataAdapter extends RecyclerView.Adapter<WifiResultDataAdapter.ViewHolder> {

    public OnItemClickListener mListener;
    private Context mContext;
    private List<ResultDataWifi> resultData;

    public WifiResultDataAdapter(Context mContext) {
        this.mContext = mContext;
        // An empty starting list keeps getItemCount at 0 before the first results arrive.
        resultData=new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, so clearing or sorting that list elsewhere changes what the
     * next redraw shows; a null list makes getItemCount throw.
     */
    public void setAdapterData(List<ResultDataWifi> resultData) {
        this.resultData= resultData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as the Bluetooth adapter, so all five bound views exist here too.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_scan_result, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.setData(resultData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return resultData.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ResultData resultData);
    }

    /**
     * Inner class so setData can use the adapter's mContext to format the RSSI text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ic_type)
        ImageView icType;
        @BindView(R.id.txt_device_name)
        TextView txtDeviceName;
        @BindView(R.id.txt_device_id)
        TextView txtDeviceId;
        @BindView(R.id.ic_signal)
        ImageView icSignal;
        @BindView(R.id.txt_signal_strength)
        TextView txtSignalStrength;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below via WifiResultDataAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Null entries change nothing, leaving a recycled row with its previous contents.
         */
        public void setData(ResultDataWifi resultData, int position) {
            if (resultData != null) {
                // The shared layout has a device-type icon that has no Wi-Fi counterpart, so it is
                // removed from the row's layout space.
                icType.setVisibility(View.GONE);
                txtDeviceName.setText(resultData.getName());
                txtDeviceId.setText(resultData.getMacId());
                txtSignalStrength.setText(mContext.getResources().getString(R.string.txt_rssi,resultData.getRssi()));

                // Uses the same bands as the Bluetooth list: -68 shows ic_ok and -85 shows
                // ic_weak. Readings below -90 clear the signal icon.
                if (resultData.getRssi() >= -30) {
                    icSignal.setImageResource(R.drawable.ic_strong);
                } else if (resultData.getRssi() >= -67) {
                    icSignal.setImageResource(R.drawable.ic_good);
                } else if (resultData.getRssi() >= -70) {
                    icSignal.setImageResource(R.drawable.ic_ok);
                } else if (resultData.getRssi() >= -80) {
                    icSignal.setImageResource(R.drawable.ic_not_good);
                } else if (resultData.getRssi() >= -90) {
                    icSignal.setImageResource(R.drawable.ic_weak);
                } else {
                    icSignal.setImageDrawable(null);
                }

            }

        }

    }
}
