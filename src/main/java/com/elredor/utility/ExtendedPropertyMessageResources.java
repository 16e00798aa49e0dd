/*
 * Message resources for Struts that read each locale's properties file as UTF-8 using
 * commons-collections ExtendedProperties. The keys are merged into the inherited messages map
 * under locale-qualified keys. The constructors only delegate, and each locale is loaded on demand
 * by the inherited lookup calling loadLocale.
 */
package com.elredor.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

/**
 * <p>プロパティファイルをUTF-8で読み込むように修正した
 * PropertyMessageResources の sub-class です。</p>
 */
public class ExtendedPropertyMessageResources extends PropertyMessageResources {
	public ExtendedPropertyMessageResources(MessageResourcesFactory factory,
			String config) {
		super(factory, config);
	}
	public ExtendedPropertyMessageResources(MessageResourcesFactory factory,
			String config, boolean returnNull) {
		super(factory, config, returnNull);
	}
    
	/**
	 * 引数のロケールのプロパティファイルをロードします。
	 * @param locale ロード対象のロケール
	 */
	protected synchronized void loadLocale(String locale) {
		if (log.isTraceEnabled()) {
			log.trace("loadLocale(" + locale + ")");
		}
		// The locale is marked as loaded before the file is read. A missing or unreadable file is
		// therefore never retried on later calls.
		if (this.locales.get(locale) != null) {
			return;
		}
		this.locales.put(locale, locale);
		
		// Calculate the name of the property resource to be loaded
		String name = this.config.replace('.', '/');
		// An empty locale selects the base file: for config "app.Messages", locale "ja" gives
		// "app/Messages_ja.properties", while "" gives "app/Messages.properties".
		if (locale.length() > 0) {
			name += "_" + locale;
		}
		name += ".properties";
		InputStream is = null;
		
		// ExtendedPropertiesを使ってUTF-8で読み込む
		ExtendedProperties props = new ExtendedProperties();
		if (log.isTraceEnabled()) {
			log.trace("  Loading resource '" + name + "'");
		}
		// The context class loader is tried first, falling back to this class's own loader when
		// the thread has none.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = this.getClass().getClassLoader();
		}
		
		// Construct a Properties instance for this locale
		is = loader.getResourceAsStream(name);
		if (is != null) {
			try {
				// A read error is only logged, so keys read before the error may still be merged.
				props.load(is, "UTF-8");
				
			} catch (IOException e) {
				log.error("loadLocale()", e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					log.error("loadLocale()", e);
				}
			}
		}
		if (log.isTraceEnabled()) {
			log.trace("  Loading resource completed");
		}
		
		// A missing or empty file merges nothing, but the locale stays recorded.
		if (props.size() < 1)
			return;

		// messagesとマージ
		synchronized (this.messages) {
			Iterator names = props.keySet().iterator();
			while (names.hasNext()) {
				String key = (String) names.next();
				if (log.isTraceEnabled()) {
					log.trace("  Saving message key '"
							+ messageKey(locale, key));
				}
				// messageKey joins the locale and key, so the same key in different locales does
				// not collide; an existing entry is overwritten.
				this.messages.put(messageKey(locale, key), props
						.getProperty(key));
			}
		}

	}
}
