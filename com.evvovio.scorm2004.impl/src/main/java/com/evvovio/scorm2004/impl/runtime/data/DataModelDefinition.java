package com.evvovio.scorm2004.impl.runtime.data;

import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.UndefinedElementException;

import java.net.URL;
import java.util.StringTokenizer;

import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;

/**
 * Looks up element definitions in a Spring bean factory, first by the exact name and then by the
 * generic name in which numeric index parts become "n".
 */
public class DataModelDefinition {

    private static DataModelDefinition _instance = null;

    private XmlBeanFactory beanFactory = null;

    public DataModelDefinition(XmlBeanFactory beanFactory) {
        super();
        setBeanFactory(beanFactory);
    }

    /**
     * Lazy and not synchronized; two threads calling at the same time can each build a factory,
     * and the later one replaces the first.
     */
    public static DataModelDefinition getInstance(){
        if (_instance == null) {
            URL url = DataModelDefinition.class.getResource("runtimeData-spring.xml");
            Resource res = new UrlResource(url);
            XmlBeanFactory beanFactory = new XmlBeanFactory(res);
            _instance = new DataModelDefinition(beanFactory);
        }

        return _instance;
    }

    /**
     * The "dataModel" bean must be a DataModelImpl; it is given this definition so that it can
     * create elements on demand.
     */
    public DataModel createDataModel(){
        DataModelImpl dataModel = (DataModelImpl)getBeanFactory().getBean("dataModel");
        dataModel.setDefinition(this);
        return dataModel;
    }

    public boolean isElementDefined(String name){
        // First see if a bean is define as the name
        if (getBeanFactory().containsBean(name)) {
            return true;
        } else {
            // Next see if the name can be converted to a generic name and match
            String defName = getElementDefName(name);
            if (getBeanFactory().containsBean(defName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Throws UndefinedElementException when neither the exact name nor the generic name is defined
     * as a bean.
     */
    public DataElement createElement(String name)
        throws UndefinedElementException {

        DataElement element = null;

        // First see if a bean is define as the name
        if (getBeanFactory().containsBean(name)) {
            element = (DataElement) getBeanFactory().getBean(name);

        } else {
            // Next see if the name can be converted to a generic name and match
            String defName = getElementDefName(name);
            if (getBeanFactory().containsBean(defName)) {
                element = (DataElement) getBeanFactory().getBean(defName);
            }
        }

        // If we still haven't loaded the element, its an undefined element
        if (element == null) {
            throw new UndefinedElementException();
        }

        return element;
    }

    /**
     * Replaces each numeric part of up to 3 characters with "n". For example,
     * "cmi.interactions.12.id" becomes "cmi.interactions.n.id", while a part of 4 digits such as
     * "1000" stays as it is.
     */
    protected String getElementDefName(String name){
        StringTokenizer st = new StringTokenizer(name, ".");
        String token = null;
        String defName = "";

        while (st.hasMoreTokens()) {
            token = st.nextToken();

            // If the token is at most 3 characters, test for a numeric value
            if (token.length() <= 3) {
                try {
                    Integer.parseInt(token);
                    // Didn't throw an exception, so we have a number
                    token = "n";
                } catch (NumberFormatException ex) {
                    // Ignore this exception
                }
            }
            defName += token;

            if (st.hasMoreTokens()) {
                defName += ".";
            }
        }

        return defName;
    }

    public XmlBeanFactory getBeanFactory(){
        return beanFactory;
    }

    public void setBeanFactory(XmlBeanFactory beanFactory){
        this.beanFactory = beanFactory;
    }
}
