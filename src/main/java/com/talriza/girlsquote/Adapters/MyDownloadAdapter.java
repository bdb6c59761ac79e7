/*
 * Lists downloaded images from two parallel lists, where index i in filesNames and filesPaths
 * describes the same file. Each row shows the file's name and the image decoded from its path. A
 * tap opens MyDownloadFullActivity with the row's index. Both lists are held by reference, so
 * clear() also empties the caller's lists.
 */
package com.talriza.girlsquote.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Activities.MyDownloadFullActivity;
import com.talriza.girlsquote.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class MyDownloadAdapter extends RecyclerView.Adapter<MyDownloadAdapter.myViewHolder> {
    private Context ctx;
    private final ArrayList<String> filesNames;
    private final ArrayList<String> filesPaths;

    public MyDownloadAdapter(Context ctx, ArrayList<String> filesNames, ArrayList<String> filesPaths) {
        this.ctx = ctx;
        this.filesNames = filesNames;
        this.filesPaths = filesPaths;
    }

    /**
     * The size is read before clearing because it would be 0 afterwards; with 3 files this
     * notifies the removal of rows 0 to 2.
     */
    public void clear() {
        int size = filesNames.size();
        filesNames.clear();
        filesPaths.clear();
        notifyItemRangeRemoved(0, size);
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mydownoads, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, final int position) {
        // getItemCount counts filesNames, so filesPaths must hold at least as many entries or the
        // path lookup below throws.
        holder.tvImageName.setText(filesNames.get(position));
        // The whole file is decoded on every bind. decodeFile returns null when the path cannot be
        // decoded, and Glide then receives a null model.
        Bitmap myBitmap = BitmapFactory.decodeFile(filesPaths.get(position));

        Glide.with(ctx)
                .load(myBitmap)
                .placeholder(R.drawable.picture)
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivImage);

        holder.cvRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MyDownloadFullActivity.class);
                // Only the index is sent, so the opened activity must rebuild the same file order
                // to find this image.
                intent.putExtra("Pos", position);
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filesNames.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        TextView tvImageName;
        ImageView ivImage;
        CardView cvRow;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            tvImageName = itemView.findViewById(R.id.tvImageName);
            ivImage = itemView.findViewById(R.id.ivImage);
            cvRow = itemView.findViewById(R.id.cvRow);
        }
    }
}
