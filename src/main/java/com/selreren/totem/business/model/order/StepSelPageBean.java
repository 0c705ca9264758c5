/*
 * Holds one page's list of DishDetailProfileBean entries as a BaseMultiItem; the constructor and
 * setter keep the caller's list reference, so later edits to that list show through getDatas.
 */
package com.selreren.totem.business.model.order;

import com.selreren.base.model.BaseMultiItem;
import com.selreren.base.model.dish.DishDetailProfileBean;

import java.util.ArrayList;

public class StepSelPageBean extends BaseMultiItem {
    private ArrayList<DishDetailProfileBean> datas;

    public StepSelPageBean(ArrayList<DishDetailProfileBean> datas) {
        this.datas = datas;
    }

    public ArrayList<DishDetailProfileBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<DishDetailProfileBean> datas) {
        this.datas = datas;
    }
}
