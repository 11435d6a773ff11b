// Stand-in for the Bukkit API: a configuration read from YAML; a missing file loads empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        // Bukkit logs load failures and returns an empty configuration; this stub logs nothing and
        // lets malformed YAML throw.
        try(InputStream stream = new FileInputStream(file)) {
            return loadConfiguration(stream);
        } catch(IOException e) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(InputStream stream) {
        Object root = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        return new YamlConfiguration(root instanceof Map ? (Map<String, Object>) root : new LinkedHashMap<String, Object>());
    }
}
