package androidx.databinding;

/**
 * The component that binding adapters which are instance methods are reached through. The app
 * declares no such adapters, so it has no getters; ViewDataBinding's signatures name it.
 */
public interface DataBindingComponent {
}
