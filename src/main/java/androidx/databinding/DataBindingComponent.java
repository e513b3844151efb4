package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler would generate: empty, as the app
 * has no binding adapters. ViewDataBinding's constructors name it.
 */
public interface DataBindingComponent {
}
