/*
 * Base for runnable work that carries a priority and an order value; subclasses put their work in
 * execute.
 */
package com.dalveren.app.application;

public abstract class PriorityTask {

  public final int priority, order;

  public PriorityTask(int priority, int order) {
    this.priority = priority;
    this.order = order;
  }

  public abstract void execute();
}
