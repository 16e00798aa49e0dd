package com.elredor.utility;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

/**
 * <p>プロパティファイルをUTF-8で読み込む ExtendedPropertyMessageResources を
 * 生成する MessageResourcesFactory の sub-class です。</p>
 * @see ExtendedPropertyMessageResources
 */
public class ExtendedPropertyMessageResourcesFactory
	extends MessageResourcesFactory
{
    
    /**
     * Create and return a new {@link MessageResources} instance, for the
     * specified configuration parameter.
     *
     * @param config configuration parameter for this implementation
     */
    public MessageResources createResources(String config) {

        // Passes on the factory's returnNull setting, so every resource it creates handles unknown
        // keys the same way.
        MessageResources resources = new ExtendedPropertyMessageResources(this, config, returnNull);
        return (resources);

    }

}
