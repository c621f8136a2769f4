/*
 * Installs a module object and registers its tasks with the shared TaskManager. Null or
 * non-LubanModule input is skipped and yields false; otherwise install runs first, then the single
 * task factory and each entry of the factory list are added, and the class name is logged before
 * returning true.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.base.logger.LubanLogger;
import com.dalveren.luban.module.LubanModule;
import com.dalveren.luban.module.manager.TaskManager;
import com.dalveren.luban.module.task.TaskFactory;

import java.util.Iterator;

public final class ModuleInstaller {

    public static final boolean installModule(Object apiObject) {
        boolean installed = false;
        if (apiObject != null && apiObject instanceof LubanModule) {
            ((LubanModule) apiObject).install();
            TaskFactory taskFactory = ((LubanModule) apiObject).taskFactory();
            if (taskFactory != null) {
                TaskManager.INSTANCE.addTask(taskFactory);
            }

            Iterable factories = ((LubanModule) apiObject).taskFactories();
            if (null != factories) {

                Iterator iterator = factories.iterator();

                while (iterator.hasNext()) {
                  // Each element is cast to TaskFactory, so a non-TaskFactory entry throws
                  // ClassCastException and stops the remaining registrations.
                  TaskFactory taskFactory1 = (TaskFactory) iterator.next();
                  TaskManager.INSTANCE.addTask(taskFactory1);
                }
            }

            String message = "[installAndAddTask] " + apiObject.getClass().getSimpleName();
            LubanLogger.info("spearCollector", message);
            installed = true;
            return installed;
        } else {
            return installed;
        }
    }
}
