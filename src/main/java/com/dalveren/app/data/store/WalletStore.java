package com.dalveren.app.data.store;

/**
 * The wallet's store, one per user component; the React data bridge is given it. No caller reads a member of it yet, so it holds nothing.
 */
public class WalletStore {
}
