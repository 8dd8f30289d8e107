/*
 * Binds a list of named rows in two layouts, marking at most one id as chosen. Both row types show
 * the entity's name. Department rows compare their id with the stored choice, which switches the
 * check icon and the text color. Group rows show only the name.
 */
package com.tj.shz.ui.anwser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.anwser.bean.ChooseDepartEntity;

import java.util.List;

public class ChooseDepartAdapter extends BaseMultiItemQuickAdapter<ChooseDepartEntity, BaseViewHolder> {

    /**
     * Id of the chosen department. At -1 no row is marked unless some entity reports an id of -1.
     */
    private int departIdChoose = -1;

    public ChooseDepartAdapter(List<ChooseDepartEntity> data) {
        super(data);

        addItemType(ChooseDepartEntity.TYPE_DEPART, R.layout.tjanswer_choose_oneevel);
        addItemType(ChooseDepartEntity.TYPE_GROUP, R.layout.tjanswer_choose_twoevel);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChooseDepartEntity item) {

        helper.setText(R.id.tv_text, item.getName());

        // Only department rows, and any type not matched here, show the chosen state. A group row
        // keeps whatever icon and color its layout defines.
        switch (helper.getItemViewType()) {
            case ChooseDepartEntity.TYPE_GROUP:

                break;
            case ChooseDepartEntity.TYPE_DEPART:
            default:

                TextView tv_text = helper.getView(R.id.tv_text);
                ImageView iv_choose = helper.getView(R.id.iv_choose);

                iv_choose.setVisibility(departIdChoose == item.getId() ? View.VISIBLE : View.GONE);

                tv_text.setTextColor(departIdChoose == item.getId() ? mContext.getResources().getColor(R.color.tjanwer_F41B1B) : mContext.getResources().getColor(R.color.title_color));
                break;
        }
    }

    /**
     * Only stores the id. Rows already on screen keep their old marks until the caller notifies
     * the adapter and they are bound again.
     */
    public void setDepartIdChoose(int departIdChoose) {
        this.departIdChoose = departIdChoose;
    }
}
