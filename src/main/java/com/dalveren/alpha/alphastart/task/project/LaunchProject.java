package com.dalveren.alpha.alphastart.task.project;

import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.shopeetask.TaskRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A launch graph: its tasks, in the order they were added, and for each task the keys of the
 * tasks it waits on.
 */
public class LaunchProject {
    public final String name;
    public final ProjectTaskSource source;
    /** Task key to the keys it waits on, in the order the tasks were added. */
    public final Map<String, Set<String>> dependencies;

    public LaunchProject(String name, ProjectTaskSource source, Map<String, Set<String>> dependencies) {
        this.name = name;
        this.source = source;
        this.dependencies = dependencies;
    }

    public List<String> taskNames() {
        return new ArrayList<>(dependencies.keySet());
    }

    public Set<String> dependenciesOf(String task) {
        Set<String> set = dependencies.get(task);
        return set == null ? Collections.<String>emptySet() : set;
    }

    public LaunchTask getTask(String task) {
        return source.getTask(task);
    }

    /**
     * Looks task keys up in a registry.
     */
    public static class ProjectTaskSource {
        public final TaskRegistry registry;

        public ProjectTaskSource(TaskRegistry registry) {
            this.registry = registry;
        }

        public LaunchTask getTask(String name) {
            LaunchTask task = registry.get(name);
            if (task == null) {
                throw new IllegalArgumentException("no launch task registered as " + name);
            }
            return task;
        }
    }

    /**
     * add/addTask names the next task; each after/addRoot that follows names a task it waits on.
     */
    public static class LaunchProjectBuilder {
        public final String name;
        public final ProjectTaskSource source;
        private final Map<String, Set<String>> dependencies = new LinkedHashMap<>();
        private String current;

        public LaunchProjectBuilder(String name, ProjectTaskSource source) {
            this.name = name;
            this.source = source;
        }

        public LaunchProjectBuilder add(String task) {
            source.getTask(task);
            if (!dependencies.containsKey(task)) {
                dependencies.put(task, new LinkedHashSet<String>());
            }
            current = task;
            return this;
        }

        public LaunchProjectBuilder addTask(String task) {
            return add(task);
        }

        public LaunchProjectBuilder after(String task) {
            if (current == null) {
                throw new IllegalStateException("after(" + task + ") before any add()");
            }
            dependencies.get(current).add(task);
            return this;
        }

        public LaunchProjectBuilder addRoot(String task) {
            return after(task);
        }

        public LaunchProject build() {
            for (Map.Entry<String, Set<String>> entry : dependencies.entrySet()) {
                for (String dependency : entry.getValue()) {
                    if (!dependencies.containsKey(dependency)) {
                        throw new IllegalStateException(entry.getKey() + " waits on " + dependency + ", which is not in the project");
                    }
                }
            }
            Map<String, Set<String>> copy = new LinkedHashMap<>(dependencies);
            checkAcyclic(copy);
            return new LaunchProject(name, source, copy);
        }

        private static void checkAcyclic(Map<String, Set<String>> graph) {
            Map<String, Integer> state = new LinkedHashMap<>();
            for (String task : graph.keySet()) {
                visit(task, graph, state);
            }
        }

        private static void visit(String task, Map<String, Set<String>> graph, Map<String, Integer> state) {
            Integer s = state.get(task);
            if (s != null) {
                if (s == 1) {
                    throw new IllegalStateException("launch graph has a cycle through " + task);
                }
                return;
            }
            state.put(task, 1);
            for (String dependency : graph.get(task)) {
                visit(dependency, graph, state);
            }
            state.put(task, 2);
        }
    }
}
