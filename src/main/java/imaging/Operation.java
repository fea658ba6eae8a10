package imaging;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Makes key pair generators, from the given provider or from the default ones when it is null. */
public interface Operation {
    /**
     * A null provider means the default provider lookup order.
     */
    Object createKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
