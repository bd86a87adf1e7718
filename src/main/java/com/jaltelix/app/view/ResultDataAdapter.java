/*
 * Feeds a RecyclerView with Bluetooth scan results, one item_scan_result row per ResultData entry.
 * setAdapterData swaps in a new list and redraws every row. For each visible position,
 * onBindViewHolder hands that entry to ViewHolder.setData. setData writes the name, MAC and RSSI
 * text and picks a signal icon and a device-type icon. The holder is an inner class, so it reads
 * the adapter's mContext for inflating and for string resources.
 */
package com.jaltelix.app.view;

import android.bluetooth.BluetoothClass;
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

import java.util.ArrayList;
import java.util.List;

public class ResultDataAdapter extends RecyclerView.Adapter<ResultDataAdapter.ViewHolder> {

    public OnItemClickListener mListener;
    private Context mContext;
    private List<ResultData> resultData;

    /**
     * Starting with an empty list makes getItemCount return 0 until setAdapterData is called,
     * instead of failing on a null list.
     */
    public ResultDataAdapter(Context mContext) {
        this.mContext = mContext;
        resultData=new ArrayList<>();
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show up
     * on the next redraw. Passing null makes getItemCount throw.
     */
    public void setAdapterData(List<ResultData> resultData) {
        this.resultData= resultData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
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
     * Non-static so that setData can reach the adapter's mContext for the RSSI string.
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
            // Fills the @BindView fields below through the generated
            // ResultDataAdapter$ViewHolder_ViewBinding; they stay null until this call.
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null entry leaves every view untouched, so a recycled row keeps the text and icons of
         * the entry it showed before.
         */
        public void setData(ResultData resultData, int position) {
            if (resultData != null) {
                txtDeviceName.setText(resultData.getName());
                txtDeviceId.setText(resultData.getMacId());
                // txt_rssi is a format string that takes the RSSI as its argument, so the number
                // is placed into localized text.
                txtSignalStrength.setText(mContext.getResources().getString(R.string.txt_rssi,resultData.getRssi()));

                // The checks run from strongest down, so each branch covers the band below the
                // previous one: -30 and up is strong, -31 to -67 good, -68 to -70 ok, -71 to -80
                // not good, and -81 to -90 weak. Below -90 icSignal is cleared.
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

                // The device type is matched against BluetoothClass major classes, so a PHONE
                // entry shows ic_mobile. MISC, NETWORKING, HEALTH and UNCATEGORIZED share
                // ic_other. A value that matches no case leaves icType showing whatever image the
                // recycled row already had.
                switch (resultData.getType()) {
                    case BluetoothClass.Device.Major.COMPUTER:
                        icType.setImageResource(R.drawable.ic_laptop);
                        break;
                    case BluetoothClass.Device.Major.PHONE:
                        icType.setImageResource(R.drawable.ic_mobile);
                        break;
                    case BluetoothClass.Device.Major.AUDIO_VIDEO:
                        icType.setImageResource(R.drawable.ic_headset);
                        break;
                    case BluetoothClass.Device.Major.PERIPHERAL:
                        icType.setImageResource(R.drawable.ic_peripheral);
                        break;
                    case BluetoothClass.Device.Major.IMAGING:
                        icType.setImageResource(R.drawable.ic_imaging);
                        break;
                    case BluetoothClass.Device.Major.WEARABLE:
                        icType.setImageResource(R.drawable.ic_wearable);
                        break;
                    case BluetoothClass.Device.Major.MISC:
                    case BluetoothClass.Device.Major.NETWORKING:
                    case BluetoothClass.Device.Major.HEALTH:
                    case BluetoothClass.Device.Major.UNCATEGORIZED:
                        icType.setImageResource(R.drawable.ic_other);
                        break;
                    case BluetoothClass.Device.Major.TOY:
                        icType.setImageResource(R.drawable.ic_joystick);
                        break;
                }

            }

        }

    }
}
