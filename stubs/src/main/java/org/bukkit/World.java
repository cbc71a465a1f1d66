// Stand-in for a Bukkit world: it holds the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            // Builds the entity with its class's no-argument constructor, where Bukkit's server
            // creates the entity itself.
            T entity = clazz.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName(), e);
        }
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
