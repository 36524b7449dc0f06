/*
 * Gradle task that turns the keys of a properties file into a generated Java constants source
 * file. Build scripts set the properties file, the output file and an optional package through the
 * setters. At execution the task action checks the files, has ConstantGenerator load the
 * properties and build the source text, then saves that text to the output file.
 */
package org.aldafen.props2consts;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.InputFile;
import org.gradle.api.tasks.Optional;
import org.gradle.api.tasks.OutputFile;
import org.gradle.api.tasks.TaskAction;

/**
 * generate constants class from properties file keys.
 */
public class Props2ConstsTask extends DefaultTask {

    /**
     * Task name string; in the code shown it appears only in the constructor's debug log.
     */
    public static final String PROPERTIESCONSTS_TASK_NAME = "propertyConstantsGenerate";

    /*                            private fields                         */
    
    private File constantsFile = null;
    private File propertiesFile = null;
    private String packageName = null;


    /*                            properties                             */

    @OutputFile
    public File getConstantsFile() {
        return constantsFile;
    }

    /**
     * set the output file.
     * mandatory
     * @param constantsFile java source file to write.
     */
    public void setConstantsFile(File constantsFile) {
        this.constantsFile = constantsFile;
    }

    /**
     * Gradle reads these annotations to track the properties file as an input and the constants
     * file as an output for its up-to-date checks.
     */
    @InputFile
    public File getPropertiesFile() {
        return propertiesFile;
    }

    /**
     * set the properties file.
     * mandatory
     * @param propertiesFile file to parse
     */
    public void setPropertiesFile(File propertiesFile) {
        this.propertiesFile = propertiesFile;
    }

    @Input
    @Optional
    public String getPackageName() {
        return packageName;
    }

    /**
     * set package for constants.
     * @param packageName package of the generated class.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    /*                         construction                              */

    public Props2ConstsTask() {
        // Group and description are what Gradle shows when it lists tasks.
        setGroup("generate");
        setDescription("parse properties file and generate java source files from its keys.");
        getLogger().debug("ctor " + PROPERTIESCONSTS_TASK_NAME);
    }

    /*                             action                              */

    @TaskAction
    public void props2constsGenerate() throws Exception {
        getLogger().info("reading properties ....: " + getPropertiesFile().getCanonicalFile());
        getLogger().info("generating constants ..: " + getConstantsFile().getCanonicalFile());

        // The properties file is rejected if it is null, unreadable, not a regular file or
        // missing.
        if(getPropertiesFile() == null
                || !getPropertiesFile().canRead()
                || !getPropertiesFile().isFile() 
                || !getPropertiesFile().exists()) {
            throw new RuntimeException("please give existing PropertiesFile, not "+ getPropertiesFile());
        }

        if (getConstantsFile() == null) {
            throw new RuntimeException(
                    "please give an constant file to write, not " + getConstantsFile());
        }

        final ConstantGenerator cg = new ConstantGenerator();
        final Properties props = cg.load(getPropertiesFile().getCanonicalPath());

        // The class name comes from the output file name with ".java" removed, so Keys.java gives
        // Keys.
        final String src = cg.generate(props, this.packageName, 
                getConstantsFile().getName().replace(".java", ""), 
                "with keys from " + getPropertiesFile().getName());
        // The source text is written to a new stream on the output file.
        cg.save(src, new FileOutputStream(getConstantsFile()));
    }
}
