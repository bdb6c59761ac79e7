/*
 * Shows wallpaper categories in a RecyclerView, one card per CategoryModel with its name and an
 * image loaded over the network. Glide fetches each image from a fixed base address joined with
 * the model's image path. A tap on a card opens WallpaperActivity with that category's id and name
 * as intent extras. The caller's list is held by reference, so the caller must notify the adapter
 * after changing it before the change shows.
 */
package com.talriza.girlsquote.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Activities.WallpaperActivity;
import com.talriza.girlsquote.Model.CategoryModel;
import com.talriza.girlsquote.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.categoriesViewHolder> {
    private List<CategoryModel> categoriesList = new ArrayList<>();
    private Context mContext;

    /**
     * mContext serves both Glide and startActivity, so it should be an Activity: starting an
     * activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
     */
    public CategoriesAdapter(List<CategoryModel> categoriesList, Context mContext) {
        this.categoriesList = categoriesList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public categoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_categoy, parent, false);
        return new categoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull categoriesViewHolder holder, int position) {
        final CategoryModel categoryModel = categoriesList.get(position);
        // A null entry is skipped, so the row keeps whatever the holder currently shows.
        if (categoryModel != null) {
            if (categoryModel.getCategoryName() != null) {
                holder.tvCategoryName.setText(categoryModel.getCategoryName());
            }

            if (categoryModel.getImage() != null) {
                // Every '~' in the stored path is removed before it is appended, so '~/img/a.jpg'
                // is requested as the base address plus '/img/a.jpg'. The placeholder shows until
                // the image arrives, and then the cross-fade runs.
                Glide.with(mContext)
                        .load("http://wallpapers.example/" + categoryModel.getImage().replace("~", ""))
                        .placeholder(R.drawable.picture_cat)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivCategories);

            }

            holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WallpaperActivity.class);
                    // These extra keys, with their exact spelling, must match the keys the
                    // receiving activity reads.
                    intent.putExtra("cateGoryId", categoryModel.getCategoryId());
                    intent.putExtra("catName", categoryModel.getCategoryName());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }

    public class categoriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCategories;
        private CardView cvCategory;
        private TextView tvCategoryName;

        public categoriesViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCategories = itemView.findViewById(R.id.ivCategories);
            cvCategory = itemView.findViewById(R.id.cvCategory);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);

        }
    }
}
