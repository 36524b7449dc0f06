package org.aldafen.props2consts;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

/**
 * register the task generating constants from properties file keys.
 */
public class Props2ConstsPlugin implements Plugin<Project> {

    /*                             action                              */

    @Override
    public void apply(Project project) {
        // create registers the task eagerly, so getByName finds it right after apply.
        project.getTasks().create(Props2ConstsTask.PROPERTIESCONSTS_TASK_NAME, Props2ConstsTask.class);
    }
}
