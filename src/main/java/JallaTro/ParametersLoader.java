/*
 * Declares an empty class; JallaTro keeps a null field of it.
 */
package JallaTro;

public class ParametersLoader {
}
