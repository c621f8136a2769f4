/*
 * Opens the debug zone screen for one feature component when a view is clicked. It copies the
 * component's API data, parameters and component data as indented JSON text, with its id, hashCode
 * and optional instance key, into intent extras, then starts FCDebugZoneActivity from the
 * component's activity.
 */
package com.dalveren.marketplacecomponents.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.marketplacecomponents.debugzone.FCDebugZoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentDebugClickListener implements View.OnClickListener {
    public final FeatureComponent component;

    public ComponentDebugClickListener(FeatureComponent featureComponent) {
        this.component = featureComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            Activity activity = this.component.activity;
            Intent intent = new Intent(this.component.activity, FCDebugZoneActivity.class);
            JSONObject viewModel = this.component.getApiData();
            // Each JSON object is printed with an indent of 2; a null object gives a null extra
            // rather than a skipped key.
            intent.putExtra("VIEW_MODEL", viewModel != null ? viewModel.toString(2) : null);
            JSONObject params = this.component.getComponentParams();
            intent.putExtra("PARAMS", params != null ? params.toString(2) : null);
            JSONObject apiResponse = this.component.getComponentData();
            intent.putExtra("API_RESPONSE", apiResponse != null ? apiResponse.toString(2) : null);
            intent.putExtra("COMPONENT_ID", this.component.componentId);
            intent.putExtra("INSTANCE_HASH_CODE", this.component.hashCode());
            String instanceKey = this.component.getInstanceKey();
            // The instance key extra is only added when present, so the receiving screen sees no
            // such key for components without one.
            if (instanceKey != null) {
                intent.putExtra("INSTANCE_KEY", instanceKey);
            }
            activity.startActivity(intent);
        } catch (JSONException e) {
            // toString(2) declares the checked JSONException; it is rethrown as is, not wrapped,
            // so the click fails with the original exception.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
