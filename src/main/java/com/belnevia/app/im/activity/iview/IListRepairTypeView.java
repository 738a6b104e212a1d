/*
 * Receives the available repair types as a list, or an error, plus the inherited loading methods.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RepairType;

import java.util.List;

public interface IListRepairTypeView extends ILoadingView {
    void onListRepairType(List<RepairType> repairTypes);

    void onListRepairTypeError(BelneviaError error);
}
