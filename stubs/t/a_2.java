// Stand-in for androidx.core's Consumer, under its obfuscated name.
package t;

public interface a_2<T> {
    void accept(T t);
}
