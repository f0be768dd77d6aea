cordova.define('cordova/plugin_list', function(require, exports, module) {
    module.exports = [{
        "id": "syvodor.flhplugins",
        "file": "plugins/syvodor/flhplugins.js",
        "pluginId": "syvodor",
        "clobbers": ["FLHPlugins"]
    }];
    module.exports.metadata = {"syvodor": "1.0.0"};
});
