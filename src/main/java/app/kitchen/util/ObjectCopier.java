package app.kitchen.util;

/**
 * Deep copies through a Gson round trip, so the copied class need not be Serializable.
 */
public class ObjectCopier {

    /**
     * Returns a deep copy of the object, or null for null. Transient fields are not copied.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T object) {
        if (object == null) {
            return null;
        }
        return (T) JsonUtil.getGson().fromJson(JsonUtil.getGson().toJson(object), object.getClass());
    }
}
