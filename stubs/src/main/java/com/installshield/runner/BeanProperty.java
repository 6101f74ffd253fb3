/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.runner;

import java.lang.reflect.Method;

/** Sets a bean property from its text through the bean's setter: String, int, boolean or String[]. */
public class BeanProperty {

    /** String[] values are comma-separated; the setter's name matches in any case (setprodUID). */
    public static void set(Object bean, String name, String value) throws ReflectiveOperationException {
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equalsIgnoreCase("set" + name) && m.getParameterTypes().length == 1) {
                Class<?> type = m.getParameterTypes()[0];
                if (type == String.class) {
                    m.invoke(bean, value);
                } else if (type == int.class) {
                    m.invoke(bean, Integer.parseInt(value.trim()));
                } else if (type == boolean.class) {
                    m.invoke(bean, Boolean.parseBoolean(value.trim()));
                } else if (type == String[].class) {
                    m.invoke(bean, (Object) (value.length() == 0 ? new String[0] : value.split("\\s*,\\s*", -1)));
                } else {
                    continue;
                }
                return;
            }
        }
        throw new NoSuchMethodException(bean.getClass().getName() + " has no property " + name);
    }
}
