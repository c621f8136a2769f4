/*
 * Collects template render infos and turns each valid one into an Action, returning the actions as
 * a list.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.sz.videoengine.actions.Action;

import java.util.ArrayList;
import java.util.List;

public class SSZTemplateListRenderAbleInfo extends SSZRenderAbleInfo {

    public List<SSZTemplateRenderAbleInfo> templates;

    public int renderWidth;

    public int renderHeight;


    public SSZTemplateListRenderAbleInfo(List<SSZTemplateRenderAbleInfo> list) {
        super(8);
        templates = list;
    }

    @Override
    public boolean isValid() {
        // Always reports invalid, whatever templates holds.
        return false;
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        // The size arguments are ignored: renderAll reads the renderWidth and renderHeight fields,
        // which default to 0 and must be set beforehand.
        return renderAll(listener);
    }

    public List renderAll(Object listener) {
        // A null or empty list yields null. Invalid templates are skipped, so the result may be
        // empty and its positions need not match the templates'.
        if (templates != null && templates.size() > 0) {
            List<Action> actions = new ArrayList<>();
            for (SSZTemplateRenderAbleInfo template : templates) {
                if (template.isValid()) {
                    Action action = template.doRender(renderWidth, renderHeight, listener);
                    actions.add(action);
                }
            }
            return actions;
        }
        return null;
    }

}
