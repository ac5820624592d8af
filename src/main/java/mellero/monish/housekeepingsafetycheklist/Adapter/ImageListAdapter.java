/*
 * Shows a list of Base64-encoded image strings in a RecyclerView, one cell per string.
 * onCreateViewHolder inflates item_image_list and MyViewHolder looks up its ProportionalImageView
 * once, and onBindViewHolder decodes the string at the bound position into a bitmap for that view.
 * The list is kept by reference, so the count and each bound image follow whatever the caller's
 * list holds when the view asks.
 */
package mellero.monish.housekeepingsafetycheklist.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mellero.monish.housekeepingsafetycheklist.ProportionalImageView;
import mellero.monish.housekeepingsafetycheklist.R;

/**
 * The item's Base64 images, one ProportionalImageView per grid cell.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> imageList;

    public ImageListAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // An image that cannot be decoded leaves the noimage drawable.
        holder.imageView.setImageResource(R.drawable.noimage);
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null for bytes that are not an image. Both cases keep the placeholder set just
        // above, which also clears a recycled holder's previous bitmap.
        try {
            byte[] decodedString = Base64.decode(imageList.get(position), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if (decodedByte != null) {
                holder.imageView.setImageBitmap(decodedByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so changes to it reach the view only after
        // a notify call on the adapter.
        return imageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ProportionalImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ProportionalImageView) itemView.findViewById(R.id.img_item);
        }
    }
}
