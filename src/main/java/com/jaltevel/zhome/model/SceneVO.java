/*
 * The outer class has no fields. ListBean carries only the scene name.
 */
package com.jaltevel.zhome.model;

/**
 * Scenes; only its ListBean (one scene row) is used.
 */
public class SceneVO {

    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
