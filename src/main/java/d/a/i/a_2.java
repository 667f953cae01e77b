package d.a.i;

/**
 * Global handler of errors that no subscriber could take (RxJava's RxJavaPlugins: a(handler) =
 * setErrorHandler). This build sends nothing through RxJava, so the handler is only kept.
 */
public class a_2 {

    /**
     * Receives an error (RxJava's Consumer of Throwable).
     */
    public interface ErrorHandler {
        void accept(Throwable throwable) throws Exception;
    }

    private static volatile ErrorHandler errorHandler;

    public static void a(ErrorHandler handler) {
        errorHandler = handler;
    }
}
