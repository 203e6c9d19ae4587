package commons.config.policies;

import commons.vo.ExtendedConfiguration;
import commons.vo.MetaConfiguration;

import java.util.List;

/**
 * Expands a meta configuration over a base configuration into the configurations to run.
 * ConfigurationManager instantiates the class that MetaConfiguration.getPolicyName() names, so an
 * implementation needs a public no-argument constructor.
 */
public interface ConfigPolicy {

    List<ExtendedConfiguration> getConfigs(MetaConfiguration pMetaConfiguration, ExtendedConfiguration pConfiguration);
}
