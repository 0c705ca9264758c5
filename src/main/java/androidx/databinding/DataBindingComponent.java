package androidx.databinding;

/**
 * The data binding compiler generates this interface per app (the runtime library was only compiled against
 * one); no binding adapter here is an instance method, so it is empty.
 */
public interface DataBindingComponent {
}
