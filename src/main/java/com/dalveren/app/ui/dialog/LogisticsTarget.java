/*
 * Empty marker type; LogisticsDialogCallback casts its targets to LogisticsSubmitCallback before
 * submitting.
 */
package com.dalveren.app.ui.dialog;

public interface LogisticsTarget {
}
