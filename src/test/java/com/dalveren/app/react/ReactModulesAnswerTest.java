package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dalveren.app.ShadowMMKV;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.addon.file.bridge.react.RNFileModule;
import com.dalveren.addon.phonenumber.impl.PhoneNumberLookup;
import com.dalveren.addon.printer.impl.PrinterProxyActivity;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;
import com.dalveren.addon.networkinfo.bridge.react.RNNetworkInfoModule;
import com.dalveren.app.react.modules.ui.datepicker.DatePickerModule;
import com.dalveren.app.react.modules.ui.tab.TabModule2;
import com.dalveren.marketplacecomponents.react.FeatureComponentModule;
import com.dalveren.marketplacecomponents.react.FeatureComponentPackage;
import com.dalveren.phonenumber.MallUrls;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The React host's packages hold GAFilePreview, and its modules answer even with no activity up. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ReactModulesAnswerTest {
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
            (proxy, method, args) -> {
                answer.set(method.getName() + " " + (args == null ? "" : args[0]));
                return null;
            });

    private static Map<String, NativeModule> modules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : ReactApplication.get().component.getReactInstanceManager().getPackages()) {
            try {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                }
            } catch (RuntimeException e) {
                // packages whose modules only the device builds
            }
        }
        return modules;
    }

    @Test
    public void filePreviewIsRegisteredAndNetworkInfoAnswersWithoutActivity() {
        Map<String, NativeModule> modules = modules();
        assertTrue(modules.containsKey("GAFilePreview"));

        ((RNNetworkInfoModule) modules.get("GANetworkInfo")).getNetworkInfo(promise);
        assertTrue(String.valueOf(answer.get()), String.valueOf(answer.get()).startsWith("resolve {\"error\":1"));
    }

    @Test
    public void aDatePickerCalledWithNoPageUpAndAFileCloseWithoutIdAreAnswered() {
        Map<String, NativeModule> modules = modules();
        ((DatePickerModule) modules.get("GADatePicker")).showDatePicker(1, "{}", promise);
        ShadowLooper.idleMainLooper();
        assertEquals("resolve {\"status\":0}", answer.get());

        answer.set(null);
        ((RNFileModule) modules.get("GAFile")).close("{}", promise);
        assertEquals("resolve {\"errorMessage\":\"close request requires id\",\"error\":1}", answer.get());
    }

    @Test
    public void aTabDimWithNoActivityUpIsAnswered() {
        ((TabModule2) modules().get(TabModule2.NAME)).initHelper(null)
                .dimActionBar(null, 0, new DimActionBarRequest(), new PromiseResolver<>(promise));
        assertEquals("resolve {\"status\":1}", answer.get());
    }

    @Test
    public void aTaskResultSentFromJsIsAnswered() throws InterruptedException {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : ReactApplication.get().component.getReactInstanceManager().getPackages()) {
            if (reactPackage instanceof FeatureComponentPackage) {
                ((FeatureComponentModule) ((FeatureComponentPackage) reactPackage).getModule("FeatureComponentBridge", context))
                        .sendTaskResult("{\"taskId\":\"t1\",\"result\":{\"error\":0}}", promise);
            }
        }
        // The task result is handed over off the calling thread
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(answer.get()), String.valueOf(answer.get()).startsWith("resolve "));
    }

    @Test
    public void aPhoneLookupAskedWhileEarlierOnesAreAnsweredIsAnswered() throws Exception {
        PhoneNumberLookup lookup = new PhoneNumberLookup(RuntimeEnvironment.getApplication(),
                new MallUrls.MallUrlConfig("http://127.0.0.1:1/", "SG"), false);
        AtomicReference<String> second = new AtomicReference<>();
        lookup.lookupPhoneNumber("0899", first -> {
            // another thread asks for a number while this answer is given
            Thread other = new Thread(() -> lookup.lookupPhoneNumber("0898", number -> second.set("answered " + number)));
            other.start();
            try {
                other.join(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        for (int i = 0; i < 500 && second.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("answered null", second.get());
    }

    @Test
    public void aPrintOfAPageThatIsNoPdfEndsWithUnsupportedType() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrinterProxyActivity.class)
                    .putExtra("EXTRA_PRINT_DOCUMENT_REQUEST", new PrintDocumentRequest(
                            "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html", "page.html"));
            PrinterProxyActivity activity = Robolectric.buildActivity(PrinterProxyActivity.class, intent).setup().get();
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(activity.isFinishing());
            PrintResult result = shadowOf(activity).getResultIntent().getParcelableExtra("EXTRA_PRINT_DOCUMENT_RESULT");
            assertEquals(4, result.getCode());
        } finally {
            server.stop(0);
        }
    }
}
