/*
 * Shows one cell per section block, with a name and a round icon. A tap either opens that
 * section's thread list or, for a block without a fid, opens the section picker. The activity both
 * inflates the cells and starts the next screen. blocks is read directly on every bind, so the
 * shown cells follow whatever the list holds when RecyclerView asks.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SectionListActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

/**
 * The forum home's row of sections; a tap opens the section. The last, empty block is "all
 * sections", which opens the list of every section.
 */
public class BbsTopAdapter extends RecyclerView.Adapter<BbsTopAdapter.Holder> {
    private final Activity activity;
    /**
     * Kept as given, not copied. It may be null, and getItemCount then reports no cells.
     */
    private final List<BootBean.BbsTopBean> blocks;

    public BbsTopAdapter(Activity activity, List<BootBean.BbsTopBean> blocks) {
        this.activity = activity;
        this.blocks = blocks;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_bbs_top, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BootBean.BbsTopBean block = blocks.get(position);
        // The "all sections" cell is chosen only by an empty fid, wherever the block sits, and not
        // by its position in the list.
        final boolean all = BaseUtil.isEmpty(block.getFid());
        if (all) {
            // For this cell the block's own name and icon are ignored, and a fixed label and a
            // local icon are used.
            holder.textName.setText("全部版块");
            holder.imageIcon.setImageResource(R.mipmap.icon_all_section);
        } else {
            holder.textName.setText(block.getName());
            ImageLoaderUtils.displayCircle(activity, holder.imageIcon, block.getIcon());
        }
        // The listener is set again on every bind because holders are reused. block and all are
        // captured as finals, so a tap acts on the block bound to the cell last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all) {
                    // Opens the section picker through its own static starter, with null as the
                    // second argument.
                    SelectModuleActivity.startMine(activity, null);
                } else {
                    Intent intent = new Intent(activity, SectionListActivity.class);
                    // The block's fid is handed on under the key "fid".
                    intent.putExtra("fid", block.getFid());
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return blocks == null ? 0 : blocks.size();
    }

    /**
     * Finds the icon and name views once per created cell, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageIcon;
        final TextView textName;

        Holder(View itemView) {
            super(itemView);
            imageIcon = (ImageView) itemView.findViewById(R.id.imageIcon);
            textName = (TextView) itemView.findViewById(R.id.textName);
        }
    }
}
