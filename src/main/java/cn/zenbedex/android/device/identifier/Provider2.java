package cn.zenbedex.android.device.identifier;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.zenbedex.android.core.logging.Logger;

/**
 * A vendor's device-identifier supplier (OAID, AAID, VAID). Suppliers register themselves in the
 * shared registry.
 */
public abstract class Provider2 {
    protected static final Registry registry = new Registry();

    protected final Context context;
    protected final ProviderType type;

    public Provider2(Context context, ProviderType type) {
        this.context = context;
        this.type = type;
    }

    public ProviderType getType() {
        return type;
    }

    public abstract String getName();

    public abstract String getOaid();

    public abstract String getAaid();

    public abstract String getVaid();

    public abstract String getIds();

    public abstract boolean isSupported();

    public abstract void registerSupplier();

    protected void log(String message) {
        Logger.log(getName() + ": " + message);
    }

    public static Registry getRegistry() {
        return registry;
    }

    /** The registered suppliers, in registration order; one entry per supplier. */
    public static final class Registry {
        private final List<Provider2> providers = new ArrayList<>();

        public synchronized void register(Provider2 provider) {
            if (provider != null && !providers.contains(provider)) {
                providers.add(provider);
            }
        }

        public synchronized List<Provider2> getProviders() {
            return new ArrayList<>(providers);
        }
    }
}
