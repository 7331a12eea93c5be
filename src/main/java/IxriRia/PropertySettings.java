/*
 * Parses the FlattenArrays value, a comma-separated list of name=number or bare-number items, into
 * FlattenSetting entries that findSetting looks up by name.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示一个属性设置。
 */
final class PropertySettings {
	public final boolean flattenArrays;
	public final List<FlattenSetting> settings;

	public PropertySettings(boolean flattenArrays, String setting) throws Exception {
		this.flattenArrays = flattenArrays;
		this.settings = new ArrayList<FlattenSetting>();
		try {
			// For example, "a=2,5" gives a with 2 and * with 5; any exception is rethrown as an
			// invalid FlattenArrays setting.
			String[] settingArray = PlatformUtil.split(setting, ",");
			for (String s : settingArray) {
				String[] propertyValue = PlatformUtil.split(s, "=");
				FlattenSetting st = new FlattenSetting();
				if (propertyValue.length > 1) {
					st.name = propertyValue[0];
					st.value = PlatformUtil.parseInt(propertyValue[1], 0);
				} else if (propertyValue.length > 0) {
					st.name = "*";
					st.value = PlatformUtil.parseInt(propertyValue[0], 0);
				}

				settings.add(st);
			}
		} catch (Exception e) {
			throw ProviderErrors.create(null, "Invalid Property Setting for {0}, {1}",
					new Object[] { "FlattenArrays", PlatformUtil.getMessage(e) });
		}
	}

	public FlattenSetting findSetting(String name) {
		for (FlattenSetting s : this.settings) {
			// Entries are checked in list order, and a * entry matches any name, so it shadows
			// specific entries that come after it.
			if ("*".equals(s.name)) {
				return s;
			} else if (name.equals(s.name)) {
				return s;
			}
		}

		return null;
	}
}
