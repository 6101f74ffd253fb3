/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product.service.product;

import com.installshield.product.ProductAction;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.runner.BeanProperty;
import com.installshield.wizard.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

/**
 * The product tree's properties (the uninstallerArchive of /product.xml among them) and the
 * product beans, whose properties a retained bean property sets.
 */
public class ProductService {
    private final Map<String, Object> treeProperties = new HashMap<String, Object>();
    private final Map<String, ProductAction> beans = new HashMap<String, ProductAction>();

    public ProductService() {
        treeProperties.put("/product.xml#uninstallerArchive", new UninstallerArchive());
    }

    public void addProductBean(ProductAction bean) {
        beans.put(bean.getBeanId(), bean);
    }

    public Object getProductTreeProperty(String tree, String name) throws ServiceException {
        Object value = treeProperties.get(tree + "#" + name);
        if (value == null) {
            throw new ServiceException("No product tree property " + name + " in " + tree);
        }
        return value;
    }

    public void setRetainedProductTreeProperty(String tree, String name, Object value) throws ServiceException {
        treeProperties.put(tree + "#" + name, value);
    }

    public void setRetainedProductBeanProperty(String tree, String beanId, String name, Object value)
            throws ServiceException {
        ProductAction bean = beans.get(beanId);
        if (bean == null) {
            throw new ServiceException("No product bean " + beanId + " in " + tree);
        }
        try {
            BeanProperty.set(bean, name, String.valueOf(value));
        } catch (ReflectiveOperationException e) {
            throw new ServiceException("Could not set " + beanId + "." + name + ": " + e, e);
        }
    }
}
