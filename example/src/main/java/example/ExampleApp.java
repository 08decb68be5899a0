package example;

import com.meituan.mtrace.annotation.TraceInfo;
import com.meituan.mtrace.annotation.TraceMethod;
import com.meituan.mtrace.annotation.TraceService;
import com.meituan.mtrace.hystrix.MtraceHystrixSupportPlugin;
import com.meituan.mtrace.octo.DropCounter;
import com.meituan.mtrace.thread.pool.TraceExecutors;
import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An application traced by the library. Run it under the AspectJ weaver
 * (-javaagent:aspectjweaver.jar) with the stand-in of stubs/ running: one request makes a server
 * span and five spans in its trace, a few drops are counted, and it exits once the 30-second
 * Octo upload has gone.
 */
public class ExampleApp {

    private final ExecutorService pool = TraceExecutors.getTraceExecutorService(Executors.newFixedThreadPool(2));

    @TraceService(name = "example.order.create", type = "http")
    public void createOrder() throws Exception {
        queryStock();
        priceOrder();
        pool.submit(this::notifyUser).get();
        System.out.println("hystrix: " + new ShipCommand().execute());
    }

    @TraceMethod(name = "example.stock.query", type = "rpc")
    public void queryStock() throws InterruptedException {
        Thread.sleep(20);
    }

    @TraceInfo(threshold = 10)
    public void priceOrder() throws InterruptedException {
        Thread.sleep(30);
    }

    @TraceMethod(name = "example.user.notify")
    public void notifyUser() {
    }

    static class ShipCommand extends HystrixCommand<String> {
        ShipCommand() {
            super(HystrixCommandGroupKey.Factory.asKey("example"));
        }

        @Override
        @TraceMethod(name = "example.order.ship", type = "hystrix")
        protected String run() {
            return "shipped";
        }
    }

    public static void main(String[] args) throws Exception {
        new MtraceHystrixSupportPlugin().init();
        new ExampleApp().createOrder();

        DropCounter dropCounter = new DropCounter();
        for (int i = 0; i < 3; i++) {
            dropCounter.countDrop("example.app", "example.stock", "example.stock.query");
            dropCounter.countDrop("example.app", "example.user", "example.user.notify");
            Thread.sleep(1000);
        }

        System.out.println("waiting for the 30-second Octo upload ...");
        Thread.sleep(31000);
        System.exit(0);
    }
}
