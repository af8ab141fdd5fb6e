// Stand-in for the Gtv3 channel SDK (not served): its callback types.
package taiyou;

public class GtCallback {
    public static class Error {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    public interface LoginEnd {
        void error(Error error);

        void success(String account, String session);
    }

    public interface GoogleBillingEnd {
        void error(Error error);

        void success(String tranId, String amount);
    }

    public interface APKBillingEnd {
        void success();
    }

    public interface setBuildVersionEnd {
        void startInit();
    }

    public interface PressBackEnd {
        void trigger();
    }
}
