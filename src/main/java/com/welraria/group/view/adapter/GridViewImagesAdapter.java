/*
 * Backs a grid of picked images plus one add placeholder cell; each map entry carries a file path
 * under the key "path". getCount decides whether the placeholder appears. getView decodes each
 * path to a bitmap and adds a delete button that removes that entry from the same list, and any
 * position past the list draws the placeholder. The whole list can be swapped through
 * notifyDataSetChanged(List).
 */
package com.welraria.group.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.group.R;

import java.util.List;
import java.util.Map;

public class GridViewImagesAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> mapList;
    /**
     * Limit that getCount compares against the image count plus the placeholder.
     */
    private int maxImages = 9;
    private LayoutInflater inflater;

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public GridViewImagesAdapter(List<Map<String, Object>> mapList, Context context) {
        super();
        this.mapList = mapList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Starts at one for the placeholder. With maxImages 9, three images give 4 cells, the last
        // being the placeholder. Eight images give 9, which reaches the limit, so only the 8
        // images are shown.
        int count = 1;
        if (null != mapList) count += mapList.size();
        if (count >= maxImages) return mapList.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the held list reference and redraws, so later deletions act on the new list.
     */
    public void notifyDataSetChanged(List<Map<String, Object>> mapList) {
        this.mapList = mapList;
        LogUtils.e("mapListSize", mapList.size());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_images, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.iv_url = convertView.findViewById(R.id.iv_url);
            viewHolder.iv_delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions inside the list are images; the position just past the end is the placeholder.
        if (mapList != null && position < mapList.size()) {
            String path = mapList.get(position).get("path").toString();
            LogUtils.e(path + "");
            // Decodes the file at full size on every bind, with no caching.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            viewHolder.iv_url.setImageBitmap(bitmap);
            viewHolder.iv_url.setScaleType(viewHolder.imageScaleType);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the index captured for this bind, which changes the caller's
                    // list, then redraws so the later entries shift down one position.
                    mapList.remove(position);
                    notifyDataSetChanged();

                }
            });
        } else {
            // The placeholder uses FIT_XY and hides delete; image cells restore the saved scale
            // type above.
            viewHolder.iv_url.setImageResource(R.mipmap.menu_cha_tu);
            viewHolder.iv_url.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.iv_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public final View root;
        public ImageView iv_url;
        public ImageView iv_delete;
        /**
         * Scale type read from the inflated layout, so image cells can undo the FIT_XY set for a
         * placeholder when the view is reused.
         */
        private final ImageView.ScaleType imageScaleType;

        public ViewHolder(View root) {
            iv_url = root.findViewById(R.id.iv_url);
            imageScaleType = iv_url.getScaleType();
            iv_delete = root.findViewById(R.id.iv_delete);
            this.root = root;
        }
    }
}
