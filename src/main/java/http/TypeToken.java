/*
 * Records a generic type argument at run time. The constructor is protected, so it is used as an
 * anonymous subclass such as new TypeToken<Foo>(){}, whose generic superclass still carries Foo.
 */
package http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    protected final Type type;

    protected TypeToken() {
        Type superclass = this.getClass().getGenericSuperclass();
        // The cast fails with ClassCastException if the subclass gives no type argument.
        this.type = ((ParameterizedType)superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return this.type;
    }

}
