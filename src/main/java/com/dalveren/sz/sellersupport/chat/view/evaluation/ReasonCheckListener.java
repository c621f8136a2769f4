/*
 * Records whether one evaluation reason is checked. On every toggle it writes the state into the
 * reason view's selected-reasons map, keyed by that reason's id.
 */
package com.dalveren.sz.sellersupport.chat.view.evaluation;

import android.widget.CompoundButton;

import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationInfoEntity;

import java.util.List;

public final class ReasonCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SZEvaluationReasonView reasonView;
    public final EvaluationInfoEntity.Reason reason;

    public ReasonCheckListener(String sessionId, EvaluationInfoEntity.Reason reason, SZEvaluationReasonView view, String label, List<EvaluationInfoEntity.Reason> reasons, boolean scrollEnd) {
        this.reason = reason;
        this.reasonView = view;
        this.reasons = reasons;
    }

    public final List<EvaluationInfoEntity.Reason> reasons;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking stores false under the id rather than removing the key, so readers of the map
        // must check the value, not just whether the key is present.
        reasonView.getSelectedReasons().put(reason.getReasonId(), isChecked);
    }


}
