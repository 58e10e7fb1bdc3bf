// Stand-in for Play services' OnCompleteListener, under its obfuscated name.
package y1;

public interface d_2<T> {
    void onComplete(i_2<T> task);
}
