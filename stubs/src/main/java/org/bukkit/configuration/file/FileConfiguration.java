// Stand-in for the server API, not the real one: a flat YAML config with bundled defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(InputStream defaults) {
        this.defaults = read(defaults);
    }

    public static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (in == null) return map;
        try (in) {
            Map<String, Object> loaded = new Yaml().load(in);
            if (loaded != null) map.putAll(loaded);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map;
    }

    public Options options() {
        return new Options();
    }

    /**
     * A missing file is skipped in this stub; the real FileConfiguration.load(File) throws
     * FileNotFoundException.
     */
    public void load(File file) {
        if (!file.exists()) return;
        try {
            values.putAll(read(new FileInputStream(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // With copyDefaults on, the keys missing from the file are written from the defaults.
    public void save(File file) {
        if (copyDefaults) defaults.forEach(values::putIfAbsent);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml(options).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /**
     * Paths are whole keys in this stub, while the real class reads a dotted path as nested
     * sections.
     */
    public Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
