package com.dalveren.app.ui.order;

import com.dalveren.app.ui.dialog.LogisticsTarget;

/**
 * The shipping-info dialog's target: receives the entered carrier ("-" when left empty) and
 * tracking code when the user submits.
 */
public interface LogisticsSubmitCallback extends LogisticsTarget {
    void submit(String logistic, String trackingCode);
}
