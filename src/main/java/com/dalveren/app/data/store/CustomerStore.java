package com.dalveren.app.data.store;

/**
 * The seller's customers, given to the customer list interactor. No caller reads a member of it yet, so it holds nothing.
 */
public class CustomerStore {
}
